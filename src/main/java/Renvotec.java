import RenvoTec.RenvoTecEdge;
import RenvoTec.RenvoTecFace;
import RenvoTec.RenvoTecVertex;

import CalleTix.RoffOff;
import CalleTix.RoffPolygon3D;
import CalleTix.RoffPolygonEdge;
import CalleTix.RoffVector;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Doo-Sabin subdivision: every old face becomes a smaller f-face, every old edge shared by two
 * faces becomes a quadrilateral e-face, and every old vertex becomes a v-face.
 */
public class Renvotec
{

  // The original polyhedron.
  RoffOff offFile = new RoffOff();

  // v-vertices and associated data
  int numNewVertices;
  /**
   * One new vertex per face corner, so the array is sized by the total count of polygon sides.
   */
  RenvoTecVertex[] newVertices;

  // f-faces and associated data
  int numFFaces;
  int numEFaces = 0;
  int numVFaces;
  RenvoTecFace[] fFaces;
  RenvoTecFace[] eFaces;
  RenvoTecFace[] vFaces;

  // Total number of new edges in the new polyhedron.
  int numNewEdges;

  /**
   * Creates a Doo-Sabin polyhedron object.
   */
  public Renvotec()
  {
    numFFaces = 0;
    numVFaces = 0;
    numNewEdges = 0;
  }

  /**
   * Main class method if called from a command-line.
   *
   * @param args the list of command-line arguments
   */
  public static void main(String[] args)
  {
    Renvotec ds = new Renvotec();

    // Validate the arguments.
    if(args == null || args.length < 2)
    {
      System.out.println("Syntax: Renvotec <inputfile> <outputfile>");
      System.exit(0);
    }

    // Read the input Off file.
    boolean inputInvalid = false;
    try(BufferedReader in = new BufferedReader(new FileReader(args[0])))
    {
      // read() reports bad content by returning false; only failing to open the file reaches the
      // catch.
      inputInvalid = !ds.offFile.read(in);
    }
    catch(IOException e)
    {
      inputInvalid = true;
    }
    if(inputInvalid)
    {
      System.err.println("Error reading " + args[0] + ". Check input format.");
      System.exit(0);
    }

    // Check to make sure the any of the polygon index references are beyond the scope of
    // the ability of the software to build an internal valid list of edges.  Too large
    // a model will cause the system to run out of memory resources.
    if(!ds.offFile.validUniqueCount)
    {
      // The edge builder merges shared edges only below RoffEdgeBuilder.MAX_POINT_SIZE vertices.
      // Without merging, no old edge collects the four vertices an e-face needs.
      System.err.println("Input file was too large to process. Aborting.");
      System.exit(0);
    }

    // Execute the subdivision process.
    ds.subdivide();

    // Output the resulting subdivided polyhedron.
    try(PrintStream out = new PrintStream(new FileOutputStream(args[1])))
    {
      ds.write(out);
      // PrintStream keeps write errors to itself.
      if(out.checkError())
        throw new IOException();
    }
    catch(IOException e)
    {
      System.err.println("Error outputing to " + args[1] + ".");
    }
  }

  /**
   * Execute the Doo-Sabin subdivision routine.
   */
  public void subdivide()
  {
    // Convenience variables.
    int nf = offFile.numPolygons;
    RoffPolygon3D[] f = offFile.polygons;
    int ne = offFile.numUniqueEdges;
    RoffPolygonEdge[] el = offFile.edges;
    RoffVector[] edgeCenters = new RoffVector[ne];
    int nv = offFile.numVertices;
    RoffVector[] v = offFile.Vertices;

    // Allocate and initialize the v-vertices.
    numNewVertices = 0;
    // Every field needed later is copied into locals before offFile is dropped. A second call to
    // subdivide() would fail on the null.
    newVertices = new RenvoTecVertex[offFile.numEdges];

    // The original polyhedron is not needed now.
    offFile = null;

    // Allocate the new polyhedron's faces.
    fFaces = new RenvoTecFace[nf];
    eFaces = new RenvoTecFace[ne];
    vFaces = new RenvoTecFace[nv];

    // Generate the edge center points.
    for(int ek = 0; ek < ne; ++ek)
    {
      RoffPolygonEdge e = el[ek];
      // Edge midpoint, e.g. (0,0,0) and (2,0,0) give (1,0,0).
      edgeCenters[ek] = v[e.startIndex].add(v[e.endIndex]).scalarDivide(2.0);

      // Finalize building the original alloted e-faces.
      eFaces[ek] = new RenvoTecFace();
    }

    // Finalize building the original alloted v-faces.
    for(int vk = 0; vk < nv; ++vk)
      vFaces[vk] = new RenvoTecFace();

    RenvoTecVertex vert;
    RoffVector polyCenter = new RoffVector();
    RoffVector newPt = new RoffVector();

    // Generate the new vertices and faces that exist per old face.
    for(int fk = 0; fk < nf; ++fk)
    {
      // Get the number of sides to the polygon.
      int vCountFace = f[fk].getNumEdges();

      // Generate the f-face center point.
      polyCenter = new RoffVector();
      for(int vk = 0; vk < vCountFace; ++vk)
        polyCenter = polyCenter.add(v[f[fk].getVertex(vk)]);
      polyCenter = polyCenter.scalarDivide(vCountFace);

      // Allocate this f-face.
      RenvoTecFace faceW = new RenvoTecFace();
      faceW.setSize(vCountFace);

      // Generate the new vertices and link them up to the old elements.
      for(int vk = 0; vk < vCountFace; ++vk)
      {
        vert = new RenvoTecVertex();
        vert.parentOldFace = fk;
        vert.parentOldVertex = f[fk].getVertex(vk);

        // Corner vk enters along side vk-1 and leaves along side vk. Corner 0 wraps to the last
        // side, e.g. side 2 of a triangle.
        if(vk == 0)
        {
          vert.parentOldEnteringEdge = f[fk].getEdgeIndex(vCountFace - 1);
          vert.parentOldEnteringEdgeReversed = f[fk].isEdgeReversed(vCountFace - 1);
        }
        else
        {
          vert.parentOldEnteringEdge = f[fk].getEdgeIndex(vk - 1);
          vert.parentOldEnteringEdgeReversed = f[fk].isEdgeReversed(vk - 1);
        }
        vert.parentOldLeavingEdge = f[fk].getEdgeIndex(vk);
        vert.parentOldLeavingEdgeReversed = f[fk].isEdgeReversed(vk);

        // Average of face centroid, corner, and both adjacent edge midpoints. For the unit-square
        // corner (0,0,0): ((0.5,0.5,0)+(0,0,0)+(0.5,0,0)+(0,0.5,0))/4 = (0.25,0.25,0).
        newPt = polyCenter.add(v[vert.parentOldVertex]).
                add(edgeCenters[vert.parentOldEnteringEdge]).
                add(edgeCenters[vert.parentOldLeavingEdge]).
                scalarDivide(4.0);

        vert.x = newPt.x;
        vert.y = newPt.y;
        vert.z = newPt.z;

        // Index the new vertex.
        vert.index = numNewVertices;
        // The vertex index equals its array slot; faces and write() rely on this.
        newVertices[numNewVertices] = vert;

        // Keep a list of the vertices making up the new face.
        faceW.setVertexIndex(vk, numNewVertices++);

        // Ensure the new vertex is referenced in the e-faces it makes a part of.
        eFaces[vert.parentOldEnteringEdge].addVertex(vert);
        // An edge shared by two faces gathers four vertices here, two from each face. An edge used
        // by one face gathers only two and later yields no e-face.
        eFaces[vert.parentOldLeavingEdge].addVertex(vert);
      }

      // Generate the f-face.
      fFaces[fk] = faceW;
      ++numFFaces;

      // Keep track of the number of static new edges in the new polyhedron.
      numNewEdges += vCountFace;
    }

    // Generate the e-face edges.
    RenvoTecEdge[] eFaceEdges = null;
    for(int ek = 0; ek < ne; ++ek)
    {
      // Null means the edge did not gather exactly four vertices that chain. The slot is nulled
      // and write() skips it.
      eFaceEdges = eFaces[ek].makeEFace();

      if(eFaceEdges == null)
        eFaces[ek] = null;
      else
      {
        ++numEFaces;
        // Each e-face gives one edge to each endpoint's v-face. A v-face is built only from the
        // edges it collects here.
        vFaces[eFaceEdges[0].parentOldVertex].addEdge(eFaceEdges[0]);
        vFaces[eFaceEdges[1].parentOldVertex].addEdge(eFaceEdges[1]);
        // Its other two sides are f-face sides, already counted.
        numNewEdges += 2;
      }
    }

    // Generate the v-faces.
    for(int vk = 0; vk < nv; ++vk)
    {
      // Fails when a vertex collected fewer than three edges or they do not close into one loop;
      // such slots are skipped on output.
      if(!vFaces[vk].makeVFace())
        vFaces[vk] = null;
      else
      {
        // Its sides are the e-face edges counted above.
        ++numVFaces;
      }
    }
  }

  /**
   * Writes out the results of the subdivision to an output Off file.
   *
   * @param op the print stream output target
   */
  public void write(PrintStream op)
  {
    // Counts only non-null faces, matching what the loops below print.
    int numFaces = numFFaces + numEFaces + numVFaces;

    // Print the header components.
    op.println("OFF");
    // OFF header: vertex count, face count, edge count.
    op.println(numNewVertices + " " + numFaces + " " + numNewEdges);

    // Print the new vertices.
    for(int ik = 0; ik < numNewVertices; ++ik)
    {
      op.println(newVertices[ik].toString());
    }

    int fFacesLength = fFaces.length;
    for(int ik = 0; ik < fFacesLength; ++ik)
    {
      // Every old face fills its slot, so fFaces holds no nulls. Faces are printed as f-faces,
      // then e-faces, then v-faces.
      op.println(fFaces[ik].toString());
    }
    int eFacesLength = eFaces.length;
    for(int ik = 0; ik < eFacesLength; ++ik)
    {
      if(eFaces[ik] != null)
        op.println(eFaces[ik].toString());
    }
    int vFacesLength = vFaces.length;
    for(int ik = 0; ik < vFacesLength; ++ik)
    {
      if(vFaces[ik] != null)
        op.println(vFaces[ik].toString());
    }
  }
}
