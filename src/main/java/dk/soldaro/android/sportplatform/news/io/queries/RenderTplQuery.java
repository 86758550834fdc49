/*
 * Fixed renderTpl query parameter whose value is always .js.
 */
package dk.soldaro.android.sportplatform.news.io.queries;

public class RenderTplQuery extends Query {

    public static final String DEFAULT = ".js";

    public RenderTplQuery() {
        super("renderTpl", DEFAULT);
    }
}
