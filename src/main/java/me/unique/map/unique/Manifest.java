/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package me.unique.map.unique;

public final class Manifest {
  public static final class permission
  {
    public static final String C2D_MESSAGE="me.unique.map.unique.permission.C2D_MESSAGE";
  }
}
