/*
 * Holds the C2D_MESSAGE permission name, built from the package prefix.
 */
package com.first.ogoing;

public final class Manifest {
	public static final class permission {
		
		public static final String C2D_MESSAGE = "com.first.ogoing"
				+ ".permission.C2D_MESSAGE";
		
	}
}
