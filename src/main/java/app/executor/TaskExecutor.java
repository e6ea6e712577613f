package app.executor;

/**
 * Base of the app's task executors. The int is the executor's kind, fixed at construction.
 */
public abstract class TaskExecutor {
    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }
}
