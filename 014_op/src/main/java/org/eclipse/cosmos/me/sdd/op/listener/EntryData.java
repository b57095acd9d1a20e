package org.eclipse.cosmos.me.sdd.op.listener;

/**
 * The metadata of an entry (such as a file) an install action works on, handed to listeners with
 * the action.
 */
public class EntryData {

}
