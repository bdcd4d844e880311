/*
 * A callback with no arguments and no result, run when something ends.
 */
package base.core.func;

public interface Action {

    void run();
}
