// Stand-in for logback's EvaluationException (the tree's logback classes are stand-ins): an evaluator's failure.
package ch.qos.logback.core.boolex;

public class EvaluationException extends Exception {
    public EvaluationException(String message) {
        super(message);
    }
}
