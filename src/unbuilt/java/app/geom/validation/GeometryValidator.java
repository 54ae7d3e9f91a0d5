package app.geom.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import n9.e_2;

import app.nav.s_2;

import ql.g_2;
import ql.h_2;
import ql.k_2;
import ql.l_2;
import ql.m_2;
import ql.n_2;
import ql.o_2;
import ql.p_2;
import ql.q_2;
import ql.r_2;

import sl.c_2;

import tl.b_2;
import tl.d_2;

/**
 * Checks a geometry by its type; linear parts may only meet
 * at the first or last points of their components.
 */
public class GeometryValidator
{

  public g_2 geometry;

  /**
   * Creates a validator for a geometry.
   *
   * @param geom The geometry to validate
   */
  public GeometryValidator ( g_2 geom )
  {
    geometry = geom;
  }

  /**
   * Counts one more endpoint at the given point and records
   * whether its component is closed.
   */
  public final void addEndpoint ( Map map, ql.a_2 point, boolean isClosed )
  {
    // Points are keys, so repeated endpoints at one coordinate share a single NodeInfo.
    NodeInfo ni = (NodeInfo) map.get(point);
    if ( ni == null )
    {
      ni = new NodeInfo(point);
      map.put(point, ni);
    }
    ni.degree++;
    // Once any closed component ends here the node stays closed.
    ni.closed |= isClosed;
  }

  /**
   * Tests the given geometry according to its type.
   *
   * @param geometry the geometry to test
   * @return true if the geometry passes the check
   */
  public final boolean isValidGeometry ( g_2 geometry )
  {
    // short-circuit common cases
    if ( geometry.O() )
    {
      return true;
    }

    if ( geometry instanceof k_2 )
    {
      return isValidLineString(geometry);
    }

    if ( geometry instanceof m_2 )
    {
      return isValidLineString(geometry);
    }

    // Must come before the h_2 test because n_2 is an h_2; otherwise points would take the generic
    // per-element path.
    if ( geometry instanceof n_2 )
    {
      h_2 points = (n_2) geometry;

      if ( !points.O() )
      {
        // no two elements may share a coordinate
        TreeSet<ql.a_2> treeSet = new TreeSet<ql.a_2>();

        for (int i = 0; i < points.e.length; i ++ ) {
          ql.a_2 c = ((p_2) points.e[i]).Q();

          if ( treeSet.contains( c ) ) {
            return false;
          }
          else
            treeSet.add( c );
        }
      }

      return true;
    }

    if ( geometry instanceof r_2 )
    {
      ArrayList<l_2> geometries = new ArrayList<l_2>();
      geometry.a(new e_2(geometries, false));

      // Each component is checked alone, so crossings between different components are not tested
      // here.
      for ( l_2 geo : geometries )
      {
        if ( !isValidLineString(geo) )
          return false;
      }
      return true;
    }

    if ( geometry instanceof h_2 )
    {
      // check validity of geometries
      for ( int i = 0; i < geometry.H(); i++ )
      {
        if ( !isValidGeometry(geometry.F(i)) )
          return false;
      }
      return true;
    }
    return true;
  }

  /**
   * Checks the linear components of a geometry for intersections
   * other than at their endpoints.
   *
   * @param geometry the geometry to test
   * @return true if the geometry passes the check
   */
  public final boolean isValidLineString ( g_2 geometry )
  {
    if ( geometry.O() )
      return true;

    c_2 overlapsMap = new c_2(0, geometry);

    pl.c_2 noder = new pl.c_2();

    b_2 sorter = new b_2(noder, true, false);
    sorter.h = false;

    tl.c_2 edges = new tl.c_2();

    g_2 parent = overlapsMap.c;
    if ( !(parent instanceof l_2) && !(parent instanceof q_2) )
    {
      boolean otherType = parent instanceof o_2;
    }

    for ( sl.a_2 group : (List<sl.a_2>) overlapsMap.a )
      edges.a(group, null);

    // Counts comparisons made in the sweep below.
    edges.b = 0;

    Collections.sort(edges.a);

    // events of type 2 store their position in their paired event
    for (int i=0; i<edges.a.size(); i++) {
      d_2 entry = (d_2) edges.a.get(i);
      if (entry.c == 2)
        entry.d.e = i;
    }

    for (int i=0; i<edges.a.size(); i++) {
      d_2 entry1 = (d_2) edges.a.get(i);

      if (entry1.c == 1) {
        int maxX2 = entry1.e;
        tl.a_2 edgeRef1 = (tl.a_2) entry1.f;

        // Only entries between a start and its paired event can overlap it.
        for (int j=i; j<maxX2; j++) {
          d_2 entry2 = (d_2) edges.a.get(j);

          if (entry2.c == 1) {
            tl.a_2 edgeRef2 = (tl.a_2) entry2.f;
            Object owner1 = entry1.a;

            // entries sharing the same non-null owner are not compared
            if (!(owner1 != null && owner1 == entry2.a)) {
              s_2 edge1 = edgeRef1.a;
              int index1 = edgeRef1.b;
              s_2 edge2 = edgeRef2.a;
              int index2 = edgeRef2.b;
              int[] indices1 = (int[]) edge1.d;
              int start1 = indices1[index1];
              int end1 = indices1[index1 + 1];
              int[] indices2 = (int[]) edge2.d;
              edge1.m(start1, end1, edge2, indices2[index2], indices2[index2 + 1], sorter);

              edges.b++;
            }
          }
        }
      }

      // Stops the sweep early once the sorter flags it.
      if (sorter.g)
        break;
    }

    int numDimensions = overlapsMap.g;

    for ( sl.a_2 ag : (List<sl.a_2>) overlapsMap.a )
    {
      int state = ag.a.a(numDimensions);

      for ( sl.b_2 nm : (Collection<sl.b_2>) ((Map) ag.c.b).values() )
      {
        ql.a_2 location = nm.a;
        sl.d_2 ns = (sl.e_2) ((Map) overlapsMap.b.b).get(location);
        rj.l_2 label;

        if ( !(ns != null && (label = ns.a) != null &&
            label.a(numDimensions) == 1) )
        {
          if ( state == 1 && overlapsMap.f )
          {
            overlapsMap.d(numDimensions, location);
          }
          else {
            overlapsMap.e(numDimensions, location, state);
          }

        }
      }
    }

    if ( !sorter.a )
    {
      return true;
    }

    if ( sorter.b )
    {
      return false;
    }

    // an intersection anywhere but at a component's first or last point fails
    boolean found = false;
    for (sl.a_2 group : (List<sl.a_2>) overlapsMap.a)
    {
      // Example: with 5 points, lastPointGeom is 4, so a node at segment index 2 fails.
      int lastPointGeom = group.b.length - 1;
      Iterator nodes = ((Map) group.c.b).values().iterator();
      while (nodes.hasNext())
      {
        sl.b_2 nm = (sl.b_2) nodes.next();
        if (!(nm.b == 0 && nm.c == 0.0 || nm.b == lastPointGeom))
        {
          found = true;
          break;
        }
      }
      if (found)
        break;
    }

    if ( found )
    {
      return false;
    }

    // endpoints of closed components must be shared by exactly two endpoints
    TreeMap<ql.a_2, NodeInfo> nodeTreeMap = new TreeMap<ql.a_2, NodeInfo>();

    for ( sl.a_2 group : (List<sl.a_2>) overlapsMap.a )
    {
      ql.a_2[] points = group.b;
      int length = points.length;
      // Assumes every component has at least one point.
      boolean isRing = points[0].equals(points[points.length-1]);

      addEndpoint(nodeTreeMap, group.b[0], isRing);
      addEndpoint(nodeTreeMap, group.b[group.b.length-1], isRing);
    }

    for ( NodeInfo ni : nodeTreeMap.values() )
    {
      // A lone closed ring adds its shared point twice, giving degree 2. A line ending there too
      // makes degree 3 and fails.
      if ( ni.closed && ni.degree != 2 )
        return false;
    }

    return true;
  }

  /**
   * Stores the information about an endpoint of the linear components.
   */
  public static class NodeInfo {
    public ql.a_2 node;
    // true if a closed component ends at this node
    public boolean closed;
    // the number of component endpoints at this node
    public int degree;

    public NodeInfo(ql.a_2 node) {
      this.node = node;
      this.closed = false;
      this.degree = 0;
    }
  }
}
