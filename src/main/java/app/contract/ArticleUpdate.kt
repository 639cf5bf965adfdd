package app.contract

/** The change that [ArticleSource.updateArticles] applies to the articles it is given. */
interface ArticleUpdate
