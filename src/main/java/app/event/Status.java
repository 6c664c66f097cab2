/*
 * The three states a loaded resource can report.
 */
package app.event;

public enum Status {
  SUCCESS,
  ERROR,
  LOADING
}
