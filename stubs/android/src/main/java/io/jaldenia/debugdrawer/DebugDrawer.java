/* Stand-in for io.jaldenia.debugdrawer.DebugDrawer (the project's renamed debug drawer, not served): the activities only keep a field of this type and call nothing on it. */
package io.jaldenia.debugdrawer;

public class DebugDrawer {
}
