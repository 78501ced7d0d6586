package pageflow;

/**
 * A flow that started from outside the app's own pages: an external link ("LINK"), a return from
 * the background ("B2F") or a link opened in the middle of a flow ("OTHER").
 */
public class LinkPageState extends PageState {

    public LinkPageState() {
        this("LINK");
    }

    public LinkPageState(String source) {
        super(source);
    }
}
