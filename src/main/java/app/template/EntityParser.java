/*
 * Parses a JSON object into a Template subtype, with help from a ParsingContext.
 */
package app.template;

import org.json.JSONObject;

public interface EntityParser<T extends Template> {
    public abstract T parse(ParsingContext parsingContext, JSONObject json);
}
