package RenvoTec;

/**
 * A new vertex of the subdivided polyhedron, with the old face, vertex and edges it comes from.
 */
public class RenvoTecVertex
{
  /**
   * The index of this vertex in the new vertex array.
   */
  public int index;

  /**
   * The old face and the old vertex (its corner) this vertex is made for.
   */
  public int parentOldFace;
  public int parentOldVertex;

  /**
   * The old edges entering and leaving the corner, as indices into the old edge list, and whether
   * each runs from the larger vertex index to the smaller.
   */
  public int parentOldEnteringEdge;
  public int parentOldLeavingEdge;
  public boolean parentOldEnteringEdgeReversed;
  public boolean parentOldLeavingEdgeReversed;

  public double x;
  public double y;
  public double z;

  /**
   * Returns the OFF vertex line.
   *
   * @return the coordinates, e.g. "0.25 0.25 0.0"
   */
  public String toString()
  {
    return x + " " + y + " " + z;
  }
}
