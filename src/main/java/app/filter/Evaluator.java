/*
 * Named, lifecycle-aware boolean check whose evaluate may fail with EvaluationException or
 * NullPointerException.
 */
package app.filter;

import ch.qos.logback.core.boolex.EvaluationException;

import app.logging.ErrorContext;
import core.LifecycleAware;

public interface Evaluator<E> extends ErrorContext, LifecycleAware {
  public boolean evaluate() throws NullPointerException, EvaluationException;

  public abstract String getName();
}
