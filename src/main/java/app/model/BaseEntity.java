package app.model;

/** The base that DefaultSettings extends; it holds no members of its own. */
public class BaseEntity {
}
