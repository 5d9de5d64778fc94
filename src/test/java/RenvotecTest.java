import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import CalleTix.RoffOff;
import CalleTix.RoffOffTest;
import CalleTix.RoffPolygon3D;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the subdivision command on a cube.
 */
public class RenvotecTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void subdividesCubeIntoClosedMesh() throws Exception
  {
    File in = tmp.newFile("cube.off");
    File out = new File(tmp.getRoot(), "out.off");
    Files.writeString(in.toPath(), RoffOffTest.CUBE);

    Renvotec.main(new String[] {in.getPath(), out.getPath()});

    RoffOff result = new RoffOff();
    assertTrue(result.read(new BufferedReader(new FileReader(out))));
    assertEquals(24, result.numVertices);
    assertEquals(26, result.numPolygons);
    // Corner (0,0,0) of the bottom face moves to the average of centroid, corner and edge midpoints.
    assertEquals("0.25 0.25 0.0", Files.readAllLines(out.toPath()).get(2));

    // Every side is shared by exactly two faces, once in each direction.
    assertEquals(2 * result.numUniqueEdges, result.numEdges);
    HashSet<String> sides = new HashSet<String>();
    int triangles = 0;
    for(RoffPolygon3D p : result.polygons)
    {
      int n = p.getNumEdges();
      if(n == 3) ++triangles;
      for(int j = 0; j < n; ++j)
        assertTrue(sides.add(p.getVertex(j) + " " + p.getVertex((j + 1) % n)));
    }
    assertEquals(8, triangles);
    for(String s : sides)
      assertTrue(sides.contains(s.split(" ")[1] + " " + s.split(" ")[0]));
  }
}
