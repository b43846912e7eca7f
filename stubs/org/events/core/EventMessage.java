// Stand-in for the message type of an unknown closed event bus (org.events.core): a plain,
// empty event object.
package org.events.core;

public class EventMessage {
}
