package RenvoTec;

import java.util.ArrayList;

/**
 * A face as a list of new-vertex indices. It also collects vertices (e-faces) or edges (v-faces)
 * until they are put in order.
 */
public class RenvoTecFace
{
  public int numVertices = 0;

  public int[] vertices;

  private ArrayList<RenvoTecVertex> addedVertices = null;
  private ArrayList<RenvoTecEdge> addedEdges = null;

  /**
   * Fixes the face's vertex array size and allocates the memory it needs.
   *
   * @param sz the new size of the face
   */
  public void setSize(int sz)
  {
    numVertices = sz;
    // Reallocates, discarding any indices set earlier.
    vertices = new int[numVertices];
  }

  /**
   * Stores the newly-woven vertex index into the face's face-vertex index array.
   *
   * @param v a nested index into vertices[] of the face-vertex representing the subject vertex
   * @param idx the newly-woven vertex index
   */
  public void setVertexIndex(int v, int idx)
  {
    vertices[v] = idx;
  }

  /**
   * Returns a string listing of all the indices.
   *
   * @return a string listing of all the indices
   */
  public String toString()
  {
    // OFF face line: count then indices, e.g. "4 0 1 5 4".
    String rtnStr = ""+numVertices;

    for(int i = 0; i < numVertices; ++i)
      rtnStr += " "+vertices[i];

    return rtnStr;
  }

  /**
   * Adds a vertex to the internal list
   *
   * @param vtx the vertex to add
   */
  public void addVertex(RenvoTecVertex vtx)
  {
    if(addedVertices == null) addedVertices = new ArrayList<RenvoTecVertex>();
    addedVertices.add(vtx);
  }

  /**
   * Adds an edge to the internal list
   *
   * @param edge the edge to add
   */
  public void addEdge(RenvoTecEdge edge)
  {
    if(addedEdges == null) addedEdges = new ArrayList<RenvoTecEdge>();
    addedEdges.add(edge);
  }

  /**
   * Generate a list of two edges that make up a quadrilateral.
   *
   * @return a list of two edges that make up a quadrilateral, or null if none could be formed
   */
  public RenvoTecEdge[] makeEFace()
  {
    // Requires at least one prior addVertex(); otherwise the list is null and this throws. The
    // list is released on every path, so a second call also throws.
    RenvoTecVertex firstVert = null;
    RenvoTecVertex secondVert = null;
    int[] vertMapTo = new int[4];
    boolean isMapped = false;
    int i = 0;
    int j = 0;
    RenvoTecEdge[] rtnList = null;

    // Allocate and initialize the vertex indices.
    if(addedVertices.size() != 4)
    {
      addedVertices = null;
      return null;
    }
    // Sized only after the count check, so a rejected face keeps numVertices 0.
    setSize(4);

    // Loop through the list of vertices in the list.
    while(!isMapped && i < 4)
    {
      // Look for an ordered pair whose first entering edge equals the second's leaving edge. These
      // become slots 0 and 1.
      firstVert = addedVertices.get(i);

      // Take the first vertex and try to find a vertex that matches its tail end.
      j = (i == 0) ? 1 : 0;
      while(!isMapped && j < 4)
      {
        secondVert = addedVertices.get(j);
        if(firstVert.parentOldEnteringEdge == secondVert.parentOldLeavingEdge)
        {
          isMapped = true;
          vertMapTo[0] = i;
          vertMapTo[1] = j;
        }
        else if(++j == i) ++j;
      }
      if(!isMapped) ++i;
    }

    // If there was a tail matched between two vertices, then peel off the last one.
    if(isMapped)
    {
      // i and j become the two unused indices, e.g. with 1 and 3 mapped, i = 0 and j = 2.
      i = 0;
      while(i == vertMapTo[0] || i == vertMapTo[1]) ++i;
      j = 0;
      while(j == vertMapTo[0] || j == vertMapTo[1] || j == i) ++j;

      // Try and find a map between these two vertices to complete the cycle.
      firstVert = addedVertices.get(i);
      secondVert = addedVertices.get(j);

      // The remaining pair may link in either order. The linking order decides which goes in slot
      // 2.
      if(firstVert.parentOldEnteringEdge == secondVert.parentOldLeavingEdge)
      {
        vertMapTo[2] = i;
        vertMapTo[3] = j;
      }
      else if(secondVert.parentOldEnteringEdge == firstVert.parentOldLeavingEdge)
      {
        vertMapTo[2] = j;
        vertMapTo[3] = i;
      }
      else isMapped = false;
    }

    // Generate the new quadrilateral out of the index mappings.
    if(isMapped)
    {
      // Map the indices to the order found.
      for(i = 0; i < 4; ++i)
        vertices[i] = addedVertices.get(vertMapTo[i]).index;

      // Generate the two edges that split the new face.
      rtnList = new RenvoTecEdge[2];
      // Edge from slot 2 to slot 1, tagged with the old vertex of slot 1 so the caller can hand it
      // to that v-face.
      rtnList[0] = new RenvoTecEdge();
      rtnList[0].startIndex = vertices[2];
      rtnList[0].endIndex = vertices[1];
      rtnList[0].parentOldVertex = addedVertices.get(vertMapTo[1]).parentOldVertex;

      // Edge from slot 0 to slot 3, tagged with the old vertex of slot 3.
      rtnList[1] = new RenvoTecEdge();
      rtnList[1].startIndex = vertices[0];
      rtnList[1].endIndex = vertices[3];
      rtnList[1].parentOldVertex = addedVertices.get(vertMapTo[3]).parentOldVertex;
    }

    // Dispose of the vertex list used.
    addedVertices = null;

    return rtnList;
  }

  /**
   * Generate an N-sided polygon set from a set of edges.
   *
   * @return true if the edges form a closed N-sided polygon
   */
  public boolean makeVFace()
  {
    // Chains collected edges head to tail from the first one, keeping one edge back for the
    // closing check. On false, the vertex array may hold a partial chain.
    boolean foundIt = false;
    RenvoTecEdge edge1 = null;
    int edgeCount = 0;
    int vertsMade = 0;
    int edgesLeft = 0;
    int i;
    boolean allMade = false;

    // Check the list of edges making up the face.
    if(addedEdges != null)
     edgeCount = addedEdges.size();
    // Fewer than three edges cannot bound a polygon.
    if(edgeCount > 2)
    {
      allMade = true;
      setSize(edgeCount);

      // Take the first element of the edge list and use it to start the
      // ordering list.
      edge1 = addedEdges.remove(0);
      edgesLeft = addedEdges.size();

      // The first edge supplies two vertices and each later edge its end. For 3 edges: 2 here, 1
      // in the loop, and the last edge must run from vertices[2] back to vertices[0].
      vertices[vertsMade++] = edge1.startIndex;
      vertices[vertsMade++] = edge1.endIndex;

      // Search for matching edges in the remaining list.
      while(allMade && vertsMade < numVertices && edgesLeft > 1)
      {
        foundIt = false;
        i = 0;
        while(!foundIt && i < edgesLeft)
        {
          edge1 = addedEdges.get(i);
          // The first edge starting at the last placed vertex wins; later duplicates stay unused.
          if(edge1.startIndex == vertices[vertsMade - 1])
            foundIt = true;
          else
            ++i;
        }
        if(foundIt)
        {
          edge1 = addedEdges.remove(i);
          vertices[vertsMade++] = edge1.endIndex;
        }
        else
        {
          allMade = false;
        }

        edgesLeft = addedEdges.size();
      }

      // Validate to make sure the last map goes back to the list start.
      if(allMade && edgesLeft == 1 && vertsMade == numVertices)
      {
        edge1 = addedEdges.get(0);
        if(edge1.startIndex != vertices[numVertices - 1] ||
           edge1.endIndex   != vertices[0])
        {
          allMade = false;
        }
      }
      else allMade = false;
    }

    // Released on every path; a second call finds no edges and returns false.
    addedEdges = null;

    return allMade;
  }
}
