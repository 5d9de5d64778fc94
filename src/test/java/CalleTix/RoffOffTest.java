/*
 * Tests that RoffOff.read turns OFF text into vertices, polygons and a merged edge list, that
 * write output reads back the same, and that failed reads leave the object empty. Every test goes
 * through the read helper, which checks read's return value before the test looks at any fields.
 */
package CalleTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;

import org.junit.Test;

/**
 * Tests reading, writing and edge building of OFF meshes.
 */
public class RoffOffTest
{
	/**
	 * A unit cube with outward faces.
	 */
	public static final String CUBE = "OFF\n8 6 12\n"
		+ "0 0 0\n1 0 0\n1 1 0\n0 1 0\n0 0 1\n1 0 1\n1 1 1\n0 1 1\n"
		+ "4 0 3 2 1\n4 4 5 6 7\n4 0 1 5 4\n\n4 1 2 6 5\n4 2 3 7 6\n4 3 0 4 7\n";

	/**
	 * Returns the RoffOff even when the read is expected to fail, so the test can check what a
	 * failed read left behind.
	 */
	static RoffOff read(String text, boolean expected)
	{
		RoffOff off = new RoffOff();
		assertEquals(expected, off.read(new BufferedReader(new StringReader(text))));
		return off;
	}

	@Test
	public void readsCubeWithMergedEdges()
	{
		RoffOff off = read(CUBE, true);

		assertEquals(8, off.numVertices);
		assertEquals(6, off.numPolygons);
		// Six four-sided faces give 24 sides; each cube edge is shared by two faces, so they merge
		// into 12 unique edges.
		assertEquals(24, off.numEdges);
		assertEquals(12, off.numUniqueEdges);
		assertEquals(4, off.largestPolygonSize);
		assertTrue(off.validUniqueCount);
		assertArrayEquals(new double[] {0, 1, 0, 1, 0, 1},
			new double[] {off.minX, off.maxX, off.minY, off.maxY, off.minZ, off.maxZ}, 0);
		// The blank line between the third and fourth face lines is skipped, so the last face line
		// still lands in polygons[5].
		assertEquals("4 3 0 4 7", off.polygons[5].toString());

		// Each side points at its edge in the list, stored smaller index first.
		HashSet<String> unique = new HashSet<String>();
		for(RoffPolygon3D p : off.polygons)
			for(int j = 0; j < p.getNumEdges(); ++j)
			{
				int a = p.getVertex(j);
				int b = p.getVertex((j + 1) % p.getNumEdges());
				RoffPolygonEdge e = off.edges[p.getEdgeIndex(j)];
				assertEquals(Math.min(a, b), e.startIndex);
				assertEquals(Math.max(a, b), e.endIndex);
				assertEquals(a > b, p.isEdgeReversed(j));
				unique.add(e.startIndex + " " + e.endIndex);
			}
		assertEquals(12, unique.size());
	}

	@Test
	public void writeReadsBackTheSameMesh()
	{
		RoffOff off = read(CUBE, true);
		StringWriter out = new StringWriter();
		assertTrue(off.write(new PrintWriter(out)));

		RoffOff again = read(out.toString(), true);
		// The header's third count is numEdges (24), not the 12 unique edges, and coordinates are
		// written as doubles, e.g. "0.0".
		assertTrue(out.toString().startsWith("OFF\n8 6 24\n0.0 0.0 0.0\n"));
		assertEquals(off.numEdges, again.numEdges);
		assertEquals(off.numUniqueEdges, again.numUniqueEdges);
		for(int i = 0; i < off.numVertices; ++i)
			assertEquals(off.Vertices[i].y, again.Vertices[i].y, 0);
		for(int i = 0; i < off.numPolygons; ++i)
			assertEquals(off.polygons[i].toString(), again.polygons[i].toString());
	}

	@Test
	public void pointsAreTwoPerEdge()
	{
		RoffOff off = read(CUBE, true);

		for(int k = 0; k < off.numUniqueEdges; ++k)
		{
			// Points come two per unique edge: point 2k is the start of edge k and point 2k+1 is
			// its end.
			assertEquals(off.edges[k].startIndex, off.getPointIndex(2 * k));
			assertEquals(off.edges[k].endIndex, off.getPointIndex(2 * k + 1));
			// RoffVector does not override equals, so this checks that getPoint returns the very
			// vertex object in Vertices.
			assertEquals(off.Vertices[off.edges[k].endIndex], off.getPoint(2 * k + 1));
		}
	}

	@Test
	public void malformedInputIsRejected()
	{
		// An empty file, a header other than "OFF", a vertex line with two coordinates, a
		// non-numeric coordinate, and a face with fewer indices than its count.
		String[] bad = {
			"",
			"COFF\n3 1 0\n0 0 0\n1 0 0\n0 1 0\n3 0 1 2\n",
			"OFF\n3 1 0\n0 0 0\n1 0 0\n0 1\n3 0 1 2\n",
			"OFF\n3 1 0\n0 0 0\n1 0 0\n0 1 x\n3 0 1 2\n",
			"OFF\n3 1 0\n0 0 0\n1 0 0\n0 1 0\n3 0 1\n"
		};
		for(String text : bad)
		{
			RoffOff off = read(text, false);
			assertNull(off.Vertices);
			assertNull(off.polygons);
			assertNull(off.edges);
			assertEquals(0, off.numVertices + off.numPolygons + off.numEdges + off.numUniqueEdges);
		}
	}

	@Test
	public void largeMeshKeepsEverySide()
	{
		// Both triangles share side 1-2, so a full merge would leave 5 unique edges.
		StringBuilder text = new StringBuilder("OFF\n" + RoffEdgeBuilder.MAX_POINT_SIZE + " 2 0\n");
		for(int i = 0; i < RoffEdgeBuilder.MAX_POINT_SIZE; ++i)
			text.append(i + " 0 0\n");
		text.append("3 0 1 2\n3 2 1 3\n");

		RoffOff off = read(text.toString(), true);
		// At this mesh size the unique count is marked invalid, and side 1-2 is kept twice, as
		// edges 1 and 3, giving 6.
		assertFalse(off.validUniqueCount);
		assertEquals(6, off.numUniqueEdges);
		assertEquals(off.edges[1].startIndex, off.edges[3].startIndex);
	}
}
