package l8;

/**
 * The word search's background generation (the RxJava calls WordSearchViewModel.startGame makes,
 * under their short names): the buffer size it checks.
 */
public final class a_2 {
    public static int a = 128;
}
