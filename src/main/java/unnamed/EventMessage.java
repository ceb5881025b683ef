package unnamed;

/** An app event; AddressChangeEvent is one, so subscribers of EventMessage get address-list changes. */
public class EventMessage {
    public EventType type;
}
