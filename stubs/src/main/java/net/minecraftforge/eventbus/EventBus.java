// Stand-in for Forge's event bus: static @SubscribeEvent methods of registered classes, called by
// event type in priority order; a cancelled event reaches only listeners that receive cancelled ones.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {

    private record Listener(Method method, Class<?> type, SubscribeEvent sub) {}

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Class<?>> registered = new ArrayList<>();

    /** Registers every static {@code @SubscribeEvent} method of the class. */
    public synchronized void register(Class<?> owner) {
        if (registered.contains(owner)) return;
        registered.add(owner);
        for (Method m : owner.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            listeners.add(new Listener(m, m.getParameterTypes()[0], sub));
        }
        listeners.sort(Comparator.comparingInt(l -> l.sub().priority().ordinal()));
    }

    public synchronized boolean isRegistered(Class<?> owner) { return registered.contains(owner); }

    /** Posts the event; returns true when it ends cancelled. */
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(listeners); }
        for (Listener l : snapshot) {
            if (!l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.sub().receiveCanceled()) continue;
            try {
                l.method().invoke(null, event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
