package unnamed;

/** Kind of an EventMessage. */
public enum EventType {
    ADDRESS_LIST_CHANGED
}
