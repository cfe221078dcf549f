package model;

/**
 * The base of view models, which a ViewModelProvider shares by class.
 */
public abstract class ViewModel {
}
