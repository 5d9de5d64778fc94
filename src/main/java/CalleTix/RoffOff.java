package CalleTix;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * An OFF mesh with its vertices, polygons and derived edge list.
 */
public class RoffOff
{

  public RoffVector[] Vertices = null; // Size numVertices
  public RoffPolygon3D[] polygons = null;       // Size numPolygons
	public RoffPolygonEdge[] edges = null;

  public int numVertices = 0;
  public int numPolygons = 0;
	public int numEdges = 0;
	public int numUniqueEdges = 0;

  public int largestPolygonSize = 0;
  public double maxX;
  public double minX;
  public double maxY;
  public double minY;
  public double maxZ;
  public double minZ;

	/**
	 * Meshes with this many vertices or more are read without merging shared edges.
	 */
	private int maxVertsUniqueEdges = RoffEdgeBuilder.MAX_POINT_SIZE;
	public boolean validUniqueCount = true;

	/**
   * Return a 3D point indexed by pointIndex.
	 *
   * @return RoffVector
	 */
	public RoffVector getPoint(int ptIndex)
	{
		// Two points per edge: ptIndex 5 is the end of edges[2].
		int idx = edges[ptIndex / 2].startIndex;

		if(ptIndex % 2 != 0)
			idx = edges[ptIndex / 2].endIndex;

		return Vertices[idx];
	}

	/**
   * Return a 3D point index of the point indexed by pointIndex.
	 *
   * @return int
	 */
	public int getPointIndex(int ptIndex)
	{
		int idx = edges[ptIndex / 2].startIndex;

		if(ptIndex % 2 != 0)
			idx = edges[ptIndex / 2].endIndex;

		return idx;
	}

  /**
   * Read an Off file. Returns false if there is an error in the file.
	 * The vertex and polygon arrays are sized from the file.
	 *
   * @return boolean
   */
  public boolean read(BufferedReader file)
	{
		boolean returnVal = true;

    try
    {
      String reading;
      StringTokenizer ptokens;
      int _numVertices = 0;
			int _numPolygons = 0;
			int _numEdges = 0;
      int _largestPolygonSize = 0;
      double _maxX = 0; double _minX = 0;
      double _maxY = 0; double _minY = 0;
      double _maxZ = 0; double _minZ = 0;
			int i;
			RoffVector[] _verts = null;
			RoffPolygon3D[] _polygons = null;

      // A missing line yields null, and the exception resets everything through the catch below.
      reading = file.readLine().trim(); // The first line should be the string "OFF".
      if(!reading.equals("OFF"))
      {
				returnVal = false;
      }
      // Get the point, polygon and edge counts of the model.
      reading = file.readLine();
      ptokens = new StringTokenizer(reading);

      // The third header count is ignored; the edge total is recomputed from the polygons.
      _numVertices = Integer.parseInt(ptokens.nextToken());
      _numPolygons = Integer.parseInt(ptokens.nextToken());

      // Check to see if the read values have generated any problems.
      if(!returnVal || _numVertices <= 0 || _numPolygons <= 0)
      {
				returnVal = false;
      }
      else
      {
        _verts = new RoffVector[_numVertices];
        _polygons = new RoffPolygon3D[_numPolygons];
      }

      // Read in all the vertices.
      if(returnVal)
      {
        reading = file.readLine();
        ptokens = new StringTokenizer(reading);
        _verts[0] = new RoffVector();
        _verts[0].x = Double.parseDouble(ptokens.nextToken());
        _maxX = _minX = _verts[0].x;
        _verts[0].y = Double.parseDouble(ptokens.nextToken());
        _maxY = _minY = _verts[0].y;
        _verts[0].z = Double.parseDouble(ptokens.nextToken());
        _maxZ = _minZ = _verts[0].z;
        for(i = 1; i < _numVertices; ++i)
        {
          reading = file.readLine();
          ptokens = new StringTokenizer(reading);

          _verts[i] = new RoffVector();

          _verts[i].x = Double.parseDouble(ptokens.nextToken());
          if(_verts[i].x > _maxX)
            _maxX = _verts[i].x;
          else if(_verts[i].x < _minX)
            _minX = _verts[i].x;

          _verts[i].y = Double.parseDouble(ptokens.nextToken());
          if(_verts[i].y > _maxY)
            _maxY = _verts[i].y;
          else if(_verts[i].y < _minY)
            _minY = _verts[i].y;

          _verts[i].z = Double.parseDouble(ptokens.nextToken());
          if(_verts[i].z > _maxZ)
            _maxZ = _verts[i].z;
          else if(_verts[i].z < _minZ)
            _minZ = _verts[i].z;
        }
      }

      // Read in the polygons across the given vertices.
      if(returnVal)
      {
				int polyNumEdges;

        for(i = 0; i < _numPolygons; ++i)
        {
          reading = file.readLine().trim();
					// Blank lines are skipped only within the polygon section.
					while(reading.length() < 1)
						reading = file.readLine().trim();

          // Build this model's edge links.
          _polygons[i] = new RoffPolygon3D(reading);

          polyNumEdges = _polygons[i].getNumEdges();

					// Counts each side once per polygon, so a shared edge counts twice. The total
					// sizes the edge builder.
					_numEdges += polyNumEdges;

					if(polyNumEdges > _largestPolygonSize) _largestPolygonSize = polyNumEdges;
        }
      }

      // Read the file successfully. Assign the global pointers to the read data.
      if(returnVal)
      {
        // Fields change only after a full successful parse.
        numVertices = _numVertices;
        numPolygons = _numPolygons;
				numEdges = _numEdges;
        largestPolygonSize = _largestPolygonSize;
        Vertices = _verts;
        polygons = _polygons;
        minX = _minX; maxX = _maxX;
        minY = _minY; maxY = _maxY;
        minZ = _minZ; maxZ = _maxZ;

				// Construct this mesh's edge links.
				BuildEdges();
      }
    }
    catch(Exception e)
    {
      // Any parse failure, such as a missing token or a bad number, leaves the object empty.
      e.printStackTrace();
      Vertices = null;
      polygons = null;
			edges = null;
      numVertices = 0;
			numPolygons = 0;
			numEdges = 0;
			numUniqueEdges = 0;
			largestPolygonSize = 0;
      maxX = 0; minX = 0;
      maxY = 0; minY = 0;
      maxZ = 0; minZ = 0;

      returnVal = false;
    }

    return returnVal;
	}

  /**
   * Write out an Off file. Returns false if there is an error while writing.
   *
   * @return boolean
   */
  public boolean write(PrintWriter file)
  {
    int i;
		boolean returnVal = true;

    try
    {
      file.println("OFF");
      // The third count is the total of polygon sides, not the unique edge count.
      file.println(numVertices + " " + numPolygons + " " + numEdges);

      for(i = 0; i < numVertices; ++i)
        file.println(Vertices[i].x + " " + Vertices[i].y + " " + Vertices[i].z);

      for(i = 0; i < numPolygons; ++i)
				file.println(polygons[i].toString());

      // PrintWriter keeps write errors to itself.
      returnVal = !file.checkError();
    }
    catch(Exception e) { returnVal = false; }

    return returnVal;
  }

	/**
   * Build the required edge list from the point list.
	 *
	 */
	private void BuildEdges()
	{
		int i;
		int j;
		// Capacity equals the total sides, exactly the number of addEdge calls below.
		RoffEdgeBuilder edgeBuilder = new RoffEdgeBuilder(numVertices, numEdges);

		for(i = 0; i < numPolygons; ++i)
		{
			int polyNumPts = polygons[i].getNumEdges();
			for(j = 0; j < polyNumPts; ++j)
			{
				RoffPolygonEdge edge = polygons[i].getEdge(j);
				// The polygon side keeps the index of its edge in the list built below.
				polygons[i].setEdgeIndex(j, edgeBuilder.addEdge(edge.startIndex, edge.endIndex));
			}
		}

		// False means the list holds one edge per polygon side, with shared edges not merged.
		validUniqueCount = edgeBuilder.isUnique();
		numUniqueEdges = edgeBuilder.getNumEdges();
		edges = new RoffPolygonEdge[numUniqueEdges];
		for(i = 0; i < numUniqueEdges; ++i)
		{
			edges[i] = edgeBuilder.getEdge(i);
		}
	}
}
