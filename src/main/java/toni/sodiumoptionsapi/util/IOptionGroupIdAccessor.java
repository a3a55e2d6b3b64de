/*
 * Implemented by Sodium's pages, groups and group builders through this mod's mixins.
 */
package toni.sodiumoptionsapi.util;

import toni.sodiumoptionsapi.api.OptionIdentifier;

public interface IOptionGroupIdAccessor {
	void sodiumOptionsAPI$setId(OptionIdentifier id);

	OptionIdentifier sodiumOptionsAPI$getId();
}
