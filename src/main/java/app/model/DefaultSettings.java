/*
 * Final entity type that adds nothing to BaseEntity.
 */
package app.model;

public final class DefaultSettings extends BaseEntity {
}
