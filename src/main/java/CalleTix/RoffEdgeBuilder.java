package CalleTix;

/**
 * Builds an edge set from a listing of polygon indices.
 */
public class RoffEdgeBuilder
{
	/**
	 * Triangular matrix with mSize*(mSize+1)/2 cells. At 9999 vertices that is 9998*9999/2 =
	 * 49,985,001 ints.
	 */
	public static final int MAX_POINT_SIZE = 10000;

	boolean buildUnique;

	int numEdges;
	int mSize;
	int[][] edgeMatrix;
	int[] edgeStart;
	int[] edgeEnd;

	/**
   * The constructor for the class.
   *
   * @param numPoints the maximum number of points in the point set.
	 * @param edgeCount the approximate number of maximum edges expected
   */
  public RoffEdgeBuilder(int numPoints, int edgeCount)
  {
		// edgeCount is the capacity. Each addEdge call that creates an edge uses one slot.
		edgeStart = new int[edgeCount];
		edgeEnd = new int[edgeCount];
    numEdges = 0;

		if(numPoints < MAX_POINT_SIZE)
		{
			buildUnique = true;
			// Row i holds mSize-i cells, so a cell exists only for e0 < e1. For 4 vertices, rows
			// have 3, 2, 1 cells, and (0,3) maps to [0][0], (1,2) to [1][1].
			mSize = numPoints - 1;
			edgeMatrix = new int[mSize][];
			for(int i = 0; i < mSize; ++i)
			{
				edgeMatrix[i] = new int[mSize - i];
				for(int j = 0; j < mSize - i; ++j)
					edgeMatrix[i][j] = -1;
			}
		}
		else
		{
			mSize = 0;
			edgeMatrix = null;
			buildUnique = false;
		}
  }

	/**
   * Returns whether the builder is building a set of unique edges.
   */
	public boolean isUnique()
	{
		return buildUnique;
	}

	/**
   * Returns the number of edges built so far.
   */
	public int getNumEdges()
	{
		return numEdges;
	}

	/**
   * Builds the edge set across the point list.
   *
	 * @param e0 the index of the point to build the edge
	 * @param e1 the index of the second point for the edge
	 * @return the edge index
   */
  public int addEdge(int e0, int e1)
  {
		int mapI = numEdges;
		int i = e0;
		int j = mSize - e1;

		// Degenerate edges and the non-unique mode always append a new edge.
		if(buildUnique && e0 != e1)
		{
			if(edgeMatrix[i][j] < 0)
			{
				// The point is a new entry. Generate and edge for him.
				edgeMatrix[i][j] = numEdges;
				edgeStart[numEdges] = e0;
				edgeEnd[numEdges] = e1;

				mapI = numEdges;
				++numEdges;
			}
			else
			{
				// The point has already been found. Return its index.
				mapI = edgeMatrix[i][j];
			}
		}
		else
		{
			edgeStart[numEdges] = e0;
			edgeEnd[numEdges] = e1;

			mapI = numEdges;
			++numEdges;
		}

    return mapI;
  }

	/**
   * Gets the specified edge.
   *
	 * @param ei the index of the edge
	 * @return the edge resulting from the specified index
   */
	public RoffPolygonEdge getEdge(int ei)
	{
		return new RoffPolygonEdge(edgeStart[ei], edgeEnd[ei]);
	}
}
