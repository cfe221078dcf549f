/*
 * Builds the view-model list in a fixed order, adding each of the two candidates only when its
 * static support check passes.
 */
package app.viewmodel;

import model.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class ViewModelFactories {

	// Collects only the entries whose support check passes.
	public static List<ViewModel> createFactories() {
		List<ViewModel> factories = new ArrayList<>();
		if (PrimaryViewModel.isSupported()) {
			factories.add(new PrimaryViewModel());
		}
		if (SecondaryViewModel.isSupported()) {
			factories.add(new SecondaryViewModel());
		}
		return factories;
	}
}
