/*
 * It has a single method, so a lambda can implement it.
 */
package app.channel;

/**
 * Told once an event handed to the transport scheduler has been stored; error is null on success.
 */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
