/*
 * Common base of the match dialog Builders: a public MatchDialogBean field that subclasses can
 * fill and pass to their listeners.
 */
package com.melrivel.match.dialog;

public class MatchDialogBuilder {

    public MatchDialogBean matchDialogBean;
}
