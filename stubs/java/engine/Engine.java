/*
 * Stand-in for the game engine's side of SDKProtocol's callbacks: stubs/engine.c hands it one line
 * per callback, which it prints and keeps as the last one.
 */
package engine;

public class Engine {
	public static String last;

	public static void print(String line) {
		last = line;
		System.out.println(line);
	}
}
