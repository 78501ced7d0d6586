package pageflow;

/**
 * A page-flow monitor: follows the pages a user goes through, one PageState per flow.
 */
public interface PageFlow {

    /**
     * The owner of a PageState; PageTracker starts the states and hands them the activity events.
     */
    interface PageFlowListener {
    }
}
