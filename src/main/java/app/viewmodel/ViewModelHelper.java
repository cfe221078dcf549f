/*
 * Holds one ViewModelProvider, built at class initialization from the supported factories, and
 * forwards type lookups to it.
 */
package app.viewmodel;

import model.ViewModel;
import model.ViewModelProvider;

public class ViewModelHelper {

	public static final ViewModelProvider factory = new ViewModelProvider(ViewModelFactories.createFactories());

	public static <T extends ViewModel> T get(Class<T> cls) {
		return factory.get(cls);
	}
}
