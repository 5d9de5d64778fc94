package CalleTix;

/**
 * An edge between two vertices of a mesh, by their indices.
 */
public class RoffPolygonEdge
{
	public int startIndex;
	public int endIndex;

	/**
	 * The constructor for the class.
	 *
	 * @param start the index of the start vertex
	 * @param end the index of the end vertex
	 */
	public RoffPolygonEdge(int start, int end)
	{
		startIndex = start;
		endIndex = end;
	}
}
