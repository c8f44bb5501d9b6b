/*
 * Holds a single integer id constant, astronaut2, and nothing else.
 */
package watchface.astronaut2;

public final class WatchFaceIds {

    public static final int astronaut2 = 2131558400;
}
