/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package net.lordavel.lineattack.android;

public final class Manifest {
  public final static class permission {
    public final static String C2D_MESSAGE = "net.lordavel.lineattack.android.permission.C2D_MESSAGE";
  }
}
