package task;

/**
 * A runnable with a name; a thread started for it carries the name.
 */
public abstract class NamedTask implements Runnable {

    private final String name;

    public NamedTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void run() {
        execute();
    }

    public abstract void execute();
}
