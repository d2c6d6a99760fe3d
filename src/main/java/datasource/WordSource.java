package datasource;

/**
 * Where the word search takes its words from.
 */
public interface WordSource {
}
