package d;

/**
 * (RxJava's Exceptions) b = rethrow an error the program cannot go on after.
 */
public final class e_2 {
    public static void b(Throwable error) {
        if (error instanceof VirtualMachineError) throw (VirtualMachineError) error;
        if (error instanceof LinkageError) throw (LinkageError) error;
    }
}
