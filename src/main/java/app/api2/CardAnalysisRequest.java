package app.api2;

import android.content.Context;

import app.util.UrlBuilder;

/**
 * The card analysis call (UrlBuilder.cardAnalysisUrl): POPULAR lists the cards most chosen. Each
 * caller parses the reply.
 */
public abstract class CardAnalysisRequest extends BaseServerClient {

    public enum AnalysisKind { POPULAR }

    public CardAnalysisRequest(Context context, AnalysisKind kind) {
        super(context, UrlBuilder.cardAnalysisUrl(context, kind));
    }
}
