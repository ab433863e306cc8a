package dynamic.http.callback;

/**
 * A unit of work run later by whoever holds it.
 */
public abstract class Task {
    /**
     * When and on which thread this runs is up to whoever holds the task.
     */
    public abstract void execute();
}
