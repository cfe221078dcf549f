/*
 * Looks models up in a list by class and returns the first one in list order that is an instance
 * of it, subclasses included.
 */
package model;

import java.util.List;

public class ViewModelProvider {

	public final List<ViewModel> models;

	public ViewModelProvider(List<ViewModel> models) {
		this.models = models;
	}

	/** The list's model of the given class, or null when it holds none. */
	public <T extends ViewModel> T get(Class<T> cls) {
		for (ViewModel model : models) {
			if (cls.isInstance(model)) {
				return cls.cast(model);
			}
		}
		return null;
	}
}
