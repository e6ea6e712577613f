package app.template;

/**
 * An entity built by an EntityParser.
 */
public interface Template {
}
