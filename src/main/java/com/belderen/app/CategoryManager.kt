/*
 * Keeps an in-memory list of reminder categories and persists the whole list as Gson JSON under
 * the "categories" key in SharedPreferences. One instance per process is built from the
 * application context through getInstance. Construction loads the stored list and seeds six
 * defaults if it is empty. setSecurityManager switches every later read and write to the encrypted
 * preferences and reloads from them. Each mutation rewrites the full list with an asynchronous
 * apply.
 */
package com.belderen.app

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Singleton para gestionar categorías de recordatorios.
 */
class CategoryManager private constructor(context: Context) {
    /**
     * Plain preferences, used only until a SecurityManager supplies encrypted ones; getPrefs
     * chooses between them.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("categories_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()
    private var categories: MutableList<Category> = mutableListOf()
    private var securityManager: SecurityManager? = null

    companion object {
        @Volatile
        private var instance: CategoryManager? = null

        fun getInstance(context: Context): CategoryManager {
            // Double-checked locking: the volatile field lets the unlocked first check see an
            // instance published by another thread.
            return instance ?: synchronized(this) {
                instance ?: CategoryManager(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Runs before any SecurityManager can be attached, so this first load always reads the plain
     * preferences.
     */
    init {
        loadCategories()
        if (categories.isEmpty()) {
            createDefaults()
        }
    }
    
    fun setSecurityManager(securityManager: SecurityManager) {
        this.securityManager = securityManager
        // Recargar categorías con el nuevo SecurityManager
        val categoriesJson = getPrefs().getString("categories", null)
        if (categoriesJson != null) {
            val type = object : TypeToken<MutableList<Category>>() {}.type
            val loaded = gson.fromJson<MutableList<Category>>(categoriesJson, type)
            if (loaded != null && loaded.isNotEmpty()) {
                categories = loaded
            } else {
                // Si falla la carga, crear categorías por defecto
                if (categories.isEmpty()) {
                    createDefaults()
                }
            }
        } else {
            // Si no hay categorías guardadas, crear categorías por defecto
            if (categories.isEmpty()) {
                createDefaults()
            }
        }
    }
    
    /**
     * Recarga todas las categorías desde SharedPreferences.
     */
    fun reload() {
        val json = getPrefs().getString("categories", null)
        if (json != null) {
            val type = object : TypeToken<MutableList<Category>>() {}.type
            // Unlike setSecurityManager, a JSON null here replaces the list with an empty one,
            // which then gets defaults.
            categories = gson.fromJson(json, type) ?: mutableListOf()
        }
        if (categories.isEmpty()) {
            createDefaults()
        }
    }
    
    private fun getPrefs(): SharedPreferences {
        // Also falls back to plain preferences when the manager returns null.
        return securityManager?.getEncryptedPrefs() ?: prefs
    }

    private fun createDefaults() {
        val defaultCategories = listOf(
            Category(name = "Personal", color = 0xFF2196F3.toInt()),
            Category(name = "Trabajo", color = 0xFFFF9800.toInt()),
            Category(name = "Estudio", color = 0xFF4CAF50.toInt()),
            Category(name = "Salud", color = 0xFFF44336.toInt()),
            Category(name = "Finanzas", color = 0xFF9C27B0.toInt()),
            Category(name = "Otros", color = 0xFF607D8B.toInt())
        )
        // Appends rather than replaces, which is why every caller checks that the list is empty
        // first.
        categories.addAll(defaultCategories)
        saveCategories()
    }

    private fun loadCategories() {
        val json = getPrefs().getString("categories", null)
        if (json != null) {
            val type = object : TypeToken<MutableList<Category>>() {}.type
            categories = gson.fromJson(json, type) ?: mutableListOf()
        }
    }

    private fun saveCategories() {
        getPrefs().edit()
            .putString("categories", gson.toJson(categories))
            .apply()
    }

    fun getAllCategories(): List<Category> {
        // The copy protects the list structure, but the Category objects are shared, so changing
        // name or color bypasses saving.
        return categories.toList()
    }

    fun getCategory(id: String): Category? {
        return categories.find { it.id == id }
    }

    fun addCategory(category: Category) {
        categories.add(category)
        saveCategories()
    }

    fun updateCategory(id: String, name: String, color: Int) {
        // An unknown id is ignored and nothing is saved.
        val category = categories.find { it.id == id } ?: return

        // Permitir editar cualquier categoría
        category.name = name
        category.color = color
        saveCategories()
    }

    fun deleteCategory(id: String) {
        // Permitir eliminar cualquier categoría
        categories.removeAll { it.id == id }
        saveCategories()
    }

    /**
     * The defaults contain no category with this name, so the result stays null until one is added
     * under exactly that name.
     */
    fun getNoneCategoryId(): String? {
        // Busca la categoría "Sin categoría"; null si no existe
        return categories.find { it.name == "Sin categoría" }?.id
    }

    fun exportToJson(): String {
        return gson.toJson(categories)
    }

    fun importFromJson(json: String, merge: Boolean = true) {
        val type = object : TypeToken<List<Category>>() {}.type
        // A JSON null yields null and returns without changing anything.
        val imported = gson.fromJson<List<Category>>(json, type) ?: return

        if (imported.isEmpty()) {
            // Si no hay categorías, no hacer nada
            return
        }
        
        if (!merge) {
            categories.clear()
            categories.addAll(imported)
        } else {
            imported.forEach { importedCat ->
                val existingIndex = categories.indexOfFirst { it.id == importedCat.id || it.name.equals(importedCat.name, ignoreCase = true) }
                if (existingIndex != -1) {
                    // Mantener el ID existente pero actualizar lo demás
                    val existing = categories[existingIndex]
                    categories[existingIndex] = importedCat.copy(id = existing.id)
                } else {
                    categories.add(importedCat)
                }
            }
        }
        saveCategories()
    }
}
