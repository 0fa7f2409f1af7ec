/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves.
 * The game only holds a field of this type and calls none of its members.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {
}
