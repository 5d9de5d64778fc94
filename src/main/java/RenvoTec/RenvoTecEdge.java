package RenvoTec;

//+--------------------------------------------------------------------------
//
//  Internal classes needed for Doo-Sabin polyhedron subdivision.
//
//---------------------------------------------------------------------------

/**
 * An edge class for internal use only.
 */
public class RenvoTecEdge implements Cloneable
{
  /**
   * The vertex in the old polygon that is parented by the subject edge.
   */
  public int parentOldVertex;

  /**
   * The start vertex index into the vertex array.
   */
  public int startIndex;

  /**
   * The end vertex index into the vertex array.
   */
  public int endIndex;
}
