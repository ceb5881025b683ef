package unnamed;

/** Posted on the EventBus when saved addresses or their weather change. */
public class AddressChangeEvent extends EventMessage {
    public AddressChangeType type;
    public long addressId;

    public AddressChangeEvent(AddressChangeType type) {
        this.type = type;
        if (type == AddressChangeType.ADDRESS_LIST_CHANGED) {
            super.type = EventType.ADDRESS_LIST_CHANGED;
        }
    }

    public AddressChangeEvent(AddressChangeType type, long addressId) {
        this(type);
        this.addressId = addressId;
    }
}
