package com.melveren.events;

/**
 * Should Handle User Registration
 */
public class HandleUserRegistrationEvent {
}
