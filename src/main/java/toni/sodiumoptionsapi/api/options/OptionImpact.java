/*
 * How much an option costs in performance, as the settings screen shows it.
 */
package toni.sodiumoptionsapi.api.options;

public enum OptionImpact {
	LOW, MEDIUM, HIGH, VARIES
}
