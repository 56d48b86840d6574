package app.model;

/**
 * The alertResponse payload of remote config, as ConfigFetchListener parses it.
 */
public class TrafficRestrictionResponse {
}
