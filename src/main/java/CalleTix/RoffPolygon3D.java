package CalleTix;

import java.util.StringTokenizer;

/**
 * One polygon of an OFF mesh: its vertex indices in order, and the mesh edge index of each side.
 * Side j runs from corner j to corner j+1; the last side runs back to corner 0.
 */
public class RoffPolygon3D
{
	int[] vertexIndices;
	int[] edgeIndices;

	/**
	 * Builds the polygon from an OFF face line: the vertex count, then that many vertex indices.
	 * A missing token or a bad number throws.
	 *
	 * @param faceLine the face line, e.g. "4 0 3 2 1"
	 */
	public RoffPolygon3D(String faceLine)
	{
		StringTokenizer ptokens = new StringTokenizer(faceLine);
		int numPts = Integer.parseInt(ptokens.nextToken());

		vertexIndices = new int[numPts];
		edgeIndices = new int[numPts];
		for(int i = 0; i < numPts; ++i)
			vertexIndices[i] = Integer.parseInt(ptokens.nextToken());
	}

	/**
	 * Returns the number of sides, which is also the number of corners.
	 */
	public int getNumEdges()
	{
		return vertexIndices.length;
	}

	/**
	 * Returns the vertex index of corner k.
	 */
	public int getVertex(int k)
	{
		return vertexIndices[k];
	}

	/**
	 * Returns side j with the smaller vertex index first, as RoffEdgeBuilder.addEdge needs.
	 *
	 * @param j the side
	 * @return RoffPolygonEdge
	 */
	public RoffPolygonEdge getEdge(int j)
	{
		int start = vertexIndices[j];
		int end = vertexIndices[(j + 1) % vertexIndices.length];

		if(isEdgeReversed(j))
			return new RoffPolygonEdge(end, start);
		return new RoffPolygonEdge(start, end);
	}

	/**
	 * Returns whether side j runs from the larger vertex index to the smaller.
	 */
	public boolean isEdgeReversed(int j)
	{
		return vertexIndices[j] > vertexIndices[(j + 1) % vertexIndices.length];
	}

	/**
	 * Sets the index of side j in the mesh's edge list.
	 */
	public void setEdgeIndex(int j, int edgeIndex)
	{
		edgeIndices[j] = edgeIndex;
	}

	/**
	 * Returns the index of side j in the mesh's edge list.
	 */
	public int getEdgeIndex(int j)
	{
		return edgeIndices[j];
	}

	/**
	 * Returns the OFF face line: the count, then the vertex indices.
	 */
	public String toString()
	{
		String rtnStr = "" + vertexIndices.length;

		for(int i = 0; i < vertexIndices.length; ++i)
			rtnStr += " " + vertexIndices[i];

		return rtnStr;
	}
}
