package com.tornelix.pigment.features.library.projects;

import com.tornelix.pigment.backend.projects.Project;

/**
 * One shared Project, built once when this class loads. Every reader gets the same instance.
 */
public final class ProjectViewModelKt {
    public static final Project blankPageProject = new Project("blank_page", null, 0L, 4);
}
